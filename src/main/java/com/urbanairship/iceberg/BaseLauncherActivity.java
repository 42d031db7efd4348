/*
 * Fills a LauncherActivity's injected fields: inject casts this, unchecked, to LauncherActivity
 * and passes it to the component.
 */
package com.urbanairship.iceberg;

import app.di.ActivityBase;
import app.di.InjectingActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseLauncherActivity extends InjectingActivity {
  @Override
  protected void inject(ActivityBase component) {
    component.injectLauncherActivity(UnsafeCasts.<LauncherActivity>unsafeCast(this));
  }
}
