#!/usr/bin/env bash
# Starts the app as this machine can host it: under Robolectric (src/test/java/start/AppStart.kt),
# with the stand-ins of stubs/ running. Prints the screen's text; the picture is target/start/screen.png.
# Usage: scripts/start.sh [logged-in]
set -euo pipefail
cd "$(dirname "$0")/.."
logged_in=false
[ "${1:-}" = "logged-in" ] && logged_in=true
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.loggedIn=$logged_in
cat target/start/screen.txt
echo "Picture: target/start/screen.png"
