#!/usr/bin/env bash
# The start: the radio server stand-in (stubs/radio) in the background, then MainActivity under
# Robolectric, launched by src/test/java/com/lorladex/Launcher.kt, doing the actions given, e.g.
#   ./start.sh play wait 8 minus wait 2 plus wait 2 pick 2 wait 5 play
cd "$(dirname "$0")" && mkdir -p target
java stubs/radio/RadioServer.java > target/radio-server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
until grep -q "RadioServer ready" target/radio-server.log; do
  kill -0 $server 2>/dev/null || { cat target/radio-server.log; exit 1; }
  sleep 0.5
done
mvn -q -B test -Dtest=Launcher -Dactions="$*"
