/*
 * Injects this activity, cast to LoginActivity, through the given component's injectLoginActivity.
 */
package com.urbanairship.iceberg.login;

import app.di.ActivityBase;
import app.di.InjectingActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseLoginActivity extends InjectingActivity {
  @Override
  protected void inject(ActivityBase component) {
    component.injectLoginActivity(UnsafeCasts.<LoginActivity>unsafeCast(this));
  }
}
