/*
 * Produces PermissionService objects, which take no dependencies, through a single shared factory
 * object.
 */
package com.ralvalor.linguistica.member.services;

import dagger.internal.Factory;

public final class PermissionService_Factory implements Factory<PermissionService> {
  @Override
  public PermissionService get() {
    return newInstance();
  }

  public static PermissionService_Factory create() {
    // Every call returns the same factory held by InstanceHolder, which is created on first use.
    return InstanceHolder.INSTANCE;
  }

  public static PermissionService newInstance() {
    return new PermissionService();
  }

  private static final class InstanceHolder {
    private static final PermissionService_Factory INSTANCE = new PermissionService_Factory();
  }
}
