/*
 * Declares application field injection; ComponentApplication casts its built component to this
 * type to call it.
 */
package app.di;

import com.urbanairship.iceberg.IcebergApplication;

public interface ApplicationInjector {
  void injectIcebergApplication(IcebergApplication application);
}
