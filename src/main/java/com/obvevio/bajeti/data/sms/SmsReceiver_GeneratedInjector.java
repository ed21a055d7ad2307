/*
 * Declares one method that takes an SmsReceiver for dependency injection.
 */
package com.obvevio.bajeti.data.sms;

public interface SmsReceiver_GeneratedInjector {
  void injectSmsReceiver(SmsReceiver smsReceiver);
}
