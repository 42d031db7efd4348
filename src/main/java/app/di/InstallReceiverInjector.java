package app.di;

import com.urbanairship.iceberg.IcebergInstallReceiver;

/**
 * InstallReceiverBase casts the application component to this type to inject the receiver.
 */
public interface InstallReceiverInjector {
  void injectInstallReceiver(IcebergInstallReceiver receiver);
}
