/*
 * Declares the one method that injects a BajetiApp; SingletonC implements it.
 */
package com.obvevio.bajeti;

public interface BajetiApp_GeneratedInjector {
  void injectBajetiApp(BajetiApp bajetiApp);
}
