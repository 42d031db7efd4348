package gg;

import androidx.fragment.app.Fragment;

import app.di.FragmentBase;

public interface FragmentBuilder {
  FragmentBuilder fragment(Fragment fragment);

  FragmentBase build();
}
