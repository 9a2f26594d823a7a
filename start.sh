#!/usr/bin/env bash
# Starts the game with the mod and its console; under Xvfb when there is no display.
# The world folder is run/saves/<name>; the first argument names the world.
set -e
cd "$(dirname "$0")"
mvn -q -B -ntp install -DskipTests
run=(mvn -q -B -ntp -pl mod exec:java ${1:+"-Dexec.args=$1"})
if [ -z "${DISPLAY:-}" ]; then exec xvfb-run -a "${run[@]}"; else exec "${run[@]}"; fi
