/*
 * Empty marker class with no fields or methods; it carries no behaviour.
 */
package com.ralvalor.linguistica.member;

public final class App_ComponentTreeDeps {
}
