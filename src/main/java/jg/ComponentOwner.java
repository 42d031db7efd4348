package jg;

/** An Android object that holds its component of the graph. */
public interface ComponentOwner {
  Object generatedComponent();
}
