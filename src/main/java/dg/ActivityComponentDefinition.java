package dg;

/** Marks the component that lives as long as one activity instance. */
public interface ActivityComponentDefinition {
}
