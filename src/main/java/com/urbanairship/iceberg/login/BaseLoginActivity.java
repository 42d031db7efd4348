package com.urbanairship.iceberg.login;

import app.di.ActivityBase;
import app.di.InjectingActivity;
import jg.Injections;

public abstract class BaseLoginActivity extends InjectingActivity {
  @Override
  protected void inject(ActivityBase component) {
    component.injectLoginActivity(Injections.<LoginActivity>unsafeCast(this));
  }
}
