package com.urbanairship.iceberg;

import app.di.ActivityBase;
import app.di.InjectingActivity;
import jg.Injections;

public abstract class BaseLauncherActivity extends InjectingActivity {
  @Override
  protected void inject(ActivityBase component) {
    component.injectLauncherActivity(Injections.<LauncherActivity>unsafeCast(this));
  }
}
