// Stand-in for Firebase's com.google.firebase.ktx.Firebase (a Firebase project can't be had here):
// the receiver of the analytics and performance extensions.
package com.google.firebase.ktx

object Firebase
