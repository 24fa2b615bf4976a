#!/usr/bin/env bash
# Local Parse back end: Debian's PostgreSQL plus the parse-server npm package (backend/), both on
# 127.0.0.1. Usage: scripts/backend.sh start|stop|status|reset
#   start   installs what is missing (postgresql via apt, backend/node_modules via npm), makes the
#           database cluster if needed, starts PostgreSQL and parse-server, waits for health
#   stop    stops both and waits until they are gone
#   status  exit 0 when both run
#   reset   stop, then delete the database (the next start makes an empty one)
# Parse: http://127.0.0.1:8080/parse_hn, app id YOUR_PARSE_APPLICATION_ID, master key
# hn-local-master-key. PostgreSQL: 127.0.0.1:5433, user postgres (trust), database parse_hn.
# Runtime files (logs, pid, database) live in .backend/ (git-ignored) or HN_BACKEND_DIR.
set -euo pipefail

ROOT=$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)
RUN=${HN_BACKEND_DIR:-$ROOT/.backend}
PG_PORT=${HN_PG_PORT:-5433}
PARSE_PORT=${HN_PARSE_PORT:-8080}
DB=parse_hn
MASTER_KEY=${HN_PARSE_MASTER_KEY:-hn-local-master-key}
URL=http://127.0.0.1:$PARSE_PORT/parse_hn
PID_FILE=$RUN/parse-server.pid
LOG=$RUN/parse-server.log

log() { echo "backend: $*" >&2; }

pg_bin() { ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1; }

# The cluster folder (data + log) must be reachable by the postgres user; if RUN is not (a
# private parent folder), fall back to /tmp.
pg_home() {
  if runuser -u postgres -- test -w "$RUN/pg" 2>/dev/null; then echo "$RUN/pg"
  elif [ -d "$RUN/pg" ] || ! runuser -u postgres -- test -x "$RUN" 2>/dev/null; then
    echo "/tmp/hn-backend-pg-$PG_PORT"
  else echo "$RUN/pg"; fi
}

as_pg() { runuser -u postgres -- "$@"; }

healthy() { curl -fsS -m 2 "$URL/health" >/dev/null 2>&1; }

parse_pid() {
  local pid
  pid=$(cat "$PID_FILE" 2>/dev/null) || return 1
  # Only our node process counts (a stale pid file may name an unrelated process).
  [ -n "$pid" ] && [ -r "/proc/$pid/cmdline" ] || return 1
  tr '\0' ' ' <"/proc/$pid/cmdline" | grep -q 'node server.js' && echo "$pid"
}

install_missing() {
  if [ -z "$(pg_bin)" ]; then
    log "installing postgresql"
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -q >&2
    apt-get install -y -q postgresql >&2
  fi
  node -e 'const [a,b]=process.versions.node.split(".").map(Number); process.exit(a===20&&b>=19?0:1)' \
    || { log "parse-server 9.10.0 needs Node >= 20.19 < 21, found $(node -v 2>&1)"; exit 1; }
  if [ ! -f "$ROOT/backend/node_modules/parse-server/package.json" ]; then
    log "installing parse-server (npm ci)"
    (cd "$ROOT/backend" && npm ci --no-audit --no-fund --loglevel=error >&2)
  fi
}

start_pg() {
  local bin home
  bin=$(pg_bin)
  mkdir -p "$RUN"
  home=$(pg_home)
  mkdir -p "$home"
  chown postgres:postgres "$home"
  chmod 700 "$home"
  if [ ! -f "$home/data/PG_VERSION" ]; then
    log "creating database cluster in $home/data"
    as_pg "$bin/initdb" -D "$home/data" -U postgres --auth=trust -E UTF8 --locale=C.UTF-8 >"$home/initdb.log"
  fi
  if ! as_pg "$bin/pg_ctl" -D "$home/data" status >/dev/null 2>&1; then
    # No Unix socket (unix_socket_directories=''): TCP on 127.0.0.1 only.
    as_pg "$bin/pg_ctl" -D "$home/data" -l "$home/postgres.log" -w -t 60 \
      -o "-c listen_addresses=127.0.0.1 -p $PG_PORT -c unix_socket_directories=''" start >/dev/null \
      || { tail -n 20 "$home/postgres.log" >&2; exit 1; }
  fi
  if ! as_pg "$bin/psql" -h 127.0.0.1 -p "$PG_PORT" -U postgres -d postgres -tAc \
      "SELECT 1 FROM pg_database WHERE datname='$DB'" | grep -q 1; then
    as_pg "$bin/createdb" -h 127.0.0.1 -p "$PG_PORT" -U postgres "$DB"
  fi
}

start_parse() {
  if ! parse_pid >/dev/null; then
    if healthy; then log "port $PARSE_PORT already answers, not from $PID_FILE"; exit 1; fi
    cd "$ROOT/backend"
    HN_PARSE_PORT=$PARSE_PORT HN_PARSE_MASTER_KEY=$MASTER_KEY \
      HN_DATABASE_URI="postgres://postgres@127.0.0.1:$PG_PORT/$DB" \
      nohup node server.js >"$LOG" 2>&1 </dev/null &
    echo $! >"$PID_FILE"
    cd - >/dev/null
  fi
  local i
  for i in $(seq 1 120); do
    healthy && return 0
    parse_pid >/dev/null || break
    sleep 0.5
  done
  log "parse-server did not become healthy; last lines of $LOG:"
  tail -n 30 "$LOG" >&2
  stop_parse
  exit 1
}

stop_parse() {
  local pid i
  pid=$(parse_pid) || { rm -f "$PID_FILE"; return 0; }
  kill -TERM "$pid" 2>/dev/null || true
  for i in $(seq 1 100); do
    kill -0 "$pid" 2>/dev/null || break
    sleep 0.2
  done
  kill -0 "$pid" 2>/dev/null && kill -KILL "$pid" 2>/dev/null || true
  while kill -0 "$pid" 2>/dev/null; do sleep 0.1; done
  rm -f "$PID_FILE"
}

stop_pg() {
  local bin home
  bin=$(pg_bin); [ -n "$bin" ] || return 0
  home=$(pg_home)
  [ -f "$home/data/PG_VERSION" ] || return 0
  if as_pg "$bin/pg_ctl" -D "$home/data" status >/dev/null 2>&1; then
    as_pg "$bin/pg_ctl" -D "$home/data" -m fast -w -t 60 stop >/dev/null
  fi
}

case "${1:-}" in
  start)
    install_missing
    start_pg
    start_parse
    echo "$URL"
    ;;
  stop)
    stop_parse
    stop_pg
    ;;
  status)
    ok=0
    if pid=$(parse_pid) && healthy; then echo "parse-server: running (pid $pid) at $URL"
    else echo "parse-server: stopped"; ok=1; fi
    bin=$(pg_bin)
    if [ -n "$bin" ] && as_pg "$bin/pg_ctl" -D "$(pg_home)/data" status >/dev/null 2>&1; then
      echo "postgresql: running on 127.0.0.1:$PG_PORT ($(pg_home)/data)"
    else echo "postgresql: stopped"; ok=1; fi
    exit $ok
    ;;
  reset)
    stop_parse
    stop_pg
    rm -rf "$RUN/pg" "/tmp/hn-backend-pg-$PG_PORT"
    ;;
  *)
    echo "usage: $0 start|stop|status|reset" >&2
    exit 2
    ;;
esac
