/*
 * Declares the single call that injects the fields of a MainActivity.
 */
package app.di;

import com.urbanairship.iceberg.MainActivity;

public interface MainActivityInjector {
  void injectMainActivity(MainActivity activity);
}
