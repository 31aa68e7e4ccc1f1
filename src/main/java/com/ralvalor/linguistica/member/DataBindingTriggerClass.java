/*
 * Empty class with no members; it holds no state and defines no behaviour.
 */
package com.ralvalor.linguistica.member;

public class DataBindingTriggerClass {
}
