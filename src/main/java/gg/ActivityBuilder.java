package gg;

import android.app.Activity;

import app.di.ActivityBase;

public interface ActivityBuilder {
  ActivityBuilder activity(Activity activity);

  ActivityBase build();
}
