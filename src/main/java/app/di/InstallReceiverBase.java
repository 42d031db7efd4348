/*
 * Broadcast receiver base that injects the IcebergInstallReceiver subclass at most once, on its
 * first onReceive, using the component found from the receiving context.
 */
package app.di;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.urbanairship.iceberg.IcebergInstallReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InstallReceiverBase extends BroadcastReceiver {
  private final boolean injectable;

  private volatile boolean injected = false;

  private final Object injectLock = new Object();

  public InstallReceiverBase() {
    this.injectable = false;

  }

  protected void inject(Context context) {
    // Double-checked locking: after a success, the volatile flag skips the lock. The flag is set
    // only after injection returns, so a failed injection is tried again on the next broadcast.
    if (!injected) {
      synchronized (injectLock) {
        if (!injected) {
          ((InstallReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectInstallReceiver(UnsafeCasts.<IcebergInstallReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // A subclass must call super.onReceive before reading injected fields.
    inject(context);
  }
}
