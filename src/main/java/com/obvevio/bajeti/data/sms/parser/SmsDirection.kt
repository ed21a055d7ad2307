/*
 * Money flow of a message: OUT maps to expense and IN maps to income.
 */
package com.obvevio.bajeti.data.sms.parser

enum class SmsDirection { IN, OUT }
