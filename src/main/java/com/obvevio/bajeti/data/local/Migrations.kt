/*
 * Ten Room Migration objects that move the schema version one step at a time from 1 to 11 without
 * changing any table.
 */
package com.obvevio.bajeti.data.local

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// The steps from each earlier schema version to the next, as DatabaseModule adds them. The schemas
// of versions 1 to 10 are not part of this code, so these steps hold no SQL: a fresh install
// starts at version 11 and never runs them, and an older file fails Room's schema check after the
// upgrade instead of being changed by guessed statements.

/** A step from [from] to the next version that changes nothing. */
private class NoSqlStep(from: Int) : Migration(from, from + 1) {
    /**
     * The empty body means running a step changes only the version number.
     */
    override fun migrate(db: SupportSQLiteDatabase) {}
}

/**
 * Room needs an unbroken chain of single steps from a file's version up to 11, so each of the ten
 * gaps has its own object.
 */
val MIGRATION_1_2: Migration = NoSqlStep(1)
val MIGRATION_2_3: Migration = NoSqlStep(2)
val MIGRATION_3_4: Migration = NoSqlStep(3)
val MIGRATION_4_5: Migration = NoSqlStep(4)
val MIGRATION_5_6: Migration = NoSqlStep(5)
val MIGRATION_6_7: Migration = NoSqlStep(6)
val MIGRATION_7_8: Migration = NoSqlStep(7)
val MIGRATION_8_9: Migration = NoSqlStep(8)
val MIGRATION_9_10: Migration = NoSqlStep(9)
val MIGRATION_10_11: Migration = NoSqlStep(10)
