package com.obvevio.bajeti.domain.model

/** A domain-level category hint for a parsed SMS transaction. */
enum class SmsCategoryHint {
    /**
     * Renaming entries changes their name() strings, and reordering changes their ordinals.
     */
    DATA,       // data/internet purchases
    AIRTIME,    // phone credit top-ups
    LUKU,       // electricity token
    WATER,      // water
    FEE,        // charges
    WITHDRAW,   // cash withdrawal
    NONE        // no hint
}
