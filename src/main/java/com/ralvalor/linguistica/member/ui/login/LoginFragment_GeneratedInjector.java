/*
 * Declares the single method for injecting dependencies into a LoginFragment.
 */
package com.ralvalor.linguistica.member.ui.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
