/*
 * Declares the MainActivity injection method that ActivityC inherits.
 */
package com.obvevio.bajeti;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
