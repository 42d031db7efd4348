package com.urbanairship.iceberg;

import app.di.ActivityBase;
import app.di.InjectingActivity;
import jg.Injections;

public abstract class BaseMainActivity extends InjectingActivity {
  @Override
  protected void inject(ActivityBase component) {
    component.injectMainActivity(Injections.<MainActivity>unsafeCast(this));
  }
}
