package app.di;

import dg.ActivityComponentDefinition;
import hg.ActivityCreatorEntryPoint;
import hg.ViewModelFactory;
import jg.GeneratedComponentHolder;
import ze.ActivityInjector;

/**
 * Declares no members of its own. It gathers the interfaces that ActivityCImpl must implement.
 */
public abstract class ActivityBase implements ActivityComponentOwner, ActivityInjectorOwner, ActivityInjector, ActivityComponentDefinition, ViewModelFactory.Owner, ActivityCreatorEntryPoint, dagger.hilt.android.internal.managers.g_2.a_2, GeneratedComponentHolder {
}
