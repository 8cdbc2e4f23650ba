#!/bin/sh
# The app's start: points the box's host names at this machine, then builds and runs StartApp
# (src/test/java/com/dalnofen/abox/phone/activity/StartApp.java) under Robolectric: the box
# stand-in starts, the app runs from its launcher screen to the login screen, and what that screen
# shows lands in target/start/login.png and target/start/login.txt. Extra arguments go to Maven
# (e.g. -o when the dependencies are already downloaded).
set -e
cd "$(dirname "$0")"
bash stubs/box/map-hosts.sh
mvn -B -q test -Dtest=StartApp "$@"
