package app.di;

import dg.ActivityRetainedComponentDefinition;
import jg.GeneratedComponentHolder;

/**
 * Declares no members of its own. ActivityRetainedCImpl supplies everything these interfaces
 * require.
 */
public abstract class ActivityRetainedBase implements ActivityRetainedComponentDefinition, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.b_2.d_2, GeneratedComponentHolder {
}
