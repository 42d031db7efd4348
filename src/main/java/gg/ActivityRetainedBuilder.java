package gg;

import app.di.ActivityRetainedBase;

public interface ActivityRetainedBuilder {
  ActivityRetainedBase build();
}
