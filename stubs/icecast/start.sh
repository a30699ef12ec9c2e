#!/usr/bin/env bash
# Local stand-in for the station's Icecast server: starts Debian's icecast2 on 127.0.0.1:8000 with
# two live mount points, /trcc-stream and /second-stream, and as many listeners on each as the two
# arguments say (start.sh 3 1). Then: mvn -q compile exec:java -Dstream_url=http://localhost:8000/
set -e
cd "$(dirname "$0")"
command -v icecast2 >/dev/null || { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y icecast2; }
mkdir -p log
# Icecast refuses to run as root: as root it runs as the package's own user.
as=()
if [ "$(id -u)" = 0 ]; then
  chown icecast2:icecast log
  as=(setpriv --reuid=icecast2 --regid=icecast --init-groups)
fi
"${as[@]}" icecast2 -c icecast.xml &
pids=($!)
until curl -sf -o /dev/null http://127.0.0.1:8000/; do sleep 0.2; done

# A source: zeros at 16 kB/s, sent as MP3 for as long as it runs.
for mount in trcc-stream second-stream; do
  curl -sS -T - --limit-rate 16k -H "Content-Type: audio/mpeg" -u source:localsource \
    "http://127.0.0.1:8000/$mount" </dev/zero >/dev/null &
  pids+=($!)
done
until page=$(curl -sf http://127.0.0.1:8000/) && [[ $page == *trcc-stream* && $page == *second-stream* ]]; do
  sleep 0.2
done

listen() {
  for ((i = 0; i < $2; i++)); do
    curl -s -o /dev/null "http://127.0.0.1:8000/$1" &
    pids+=($!)
  done
}
listen trcc-stream "${1:-3}"
listen second-stream "${2:-1}"
sleep 1
curl -s http://127.0.0.1:8000/; echo
echo "To stop it: kill ${pids[*]}"
