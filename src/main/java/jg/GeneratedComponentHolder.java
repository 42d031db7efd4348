package jg;

/** Marks a component of the graph (application, retained, activity, fragment, view model). */
public interface GeneratedComponentHolder {
}
