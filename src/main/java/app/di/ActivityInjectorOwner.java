package app.di;

import com.urbanairship.iceberg.MainActivity;

public interface ActivityInjectorOwner {
  void injectMainActivity(MainActivity activity);
}
