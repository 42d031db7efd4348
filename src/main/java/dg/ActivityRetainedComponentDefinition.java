package dg;

/** Marks the component that outlives configuration changes of one activity. */
public interface ActivityRetainedComponentDefinition {
}
