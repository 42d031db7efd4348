package dagger.hilt.android.internal.managers;

/** Builds a component when its manager first needs it. */
public interface f_2 {
  Object get();
}
