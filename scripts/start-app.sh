#!/bin/sh
# The start command: launches the app under Robolectric (src/test/kotlin/.../StartApp.kt), prints
# the texts on its screen and writes target/screen.png. $1, optional: the user's steps, e.g.
# "tap:Settings;type:Phone number=+15551234567;back;wait:2000"; further arguments go to Maven.
cd "$(dirname "$0")/.."
steps="$1"
[ $# -gt 0 ] && shift
exec mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="$steps" "$@"
