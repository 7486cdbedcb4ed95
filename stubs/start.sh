#!/bin/bash
# The app's start here: starts the server stand-in (stubs/server.py) on 127.0.0.1, launches splash
# under Robolectric with fanpay.server pointing at it (stubs/start/.../StartApp.java), and prints
# the screen that the splash reaches after its 8 s. Then the server stops.
set -e
cd "$(dirname "$0")/.."
port=${FANPAY_PORT:-8099}
python3 stubs/server.py "$port" &
trap 'kill $!' EXIT
mvn -q -B test -Dtest=StartApp -Dfanpay.server="http://127.0.0.1:$port"
