/*
 * Declares injectApp, which SingletonC inherits, so the root component can inject App.
 */
package com.ralvalor.linguistica.member;

public interface App_GeneratedInjector {
  void injectApp(App App);
}
