/*
 * Fills a MainActivity's injected fields: inject casts this, unchecked, to MainActivity and passes
 * it to the component.
 */
package com.urbanairship.iceberg;

import app.di.ActivityBase;
import app.di.InjectingActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseMainActivity extends InjectingActivity {
  @Override
  protected void inject(ActivityBase component) {
    component.injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
  }
}
