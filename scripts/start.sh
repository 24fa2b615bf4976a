#!/usr/bin/env bash
# Starts the app on this machine: the local back end, then the app itself in Robolectric from
# its launcher activity, printing what the screen shows. Texts given as arguments are tapped in
# turn, e.g. scripts/start.sh Hospitals "Bir Hospital".
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/backend.sh start
taps=$(IFS='|'; echo "$*")
mvn -q test -Pstart -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dhn.taps="$taps" 2>&1 \
  | grep -v '^\[Robolectric\] WARN'
