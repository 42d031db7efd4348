package cg;

/** The lifecycle of one view model scope; cleared with its view model. */
public final class ViewModelScopeLifecycle extends RetainedScopeLifecycle {
}
