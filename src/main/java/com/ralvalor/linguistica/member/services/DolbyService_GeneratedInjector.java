/*
 * Declares the single method for injecting a DolbyService's fields.
 */
package com.ralvalor.linguistica.member.services;

public interface DolbyService_GeneratedInjector {
  void injectDolbyService(DolbyService dolbyService);
}
