#!/bin/sh
# Points the host names that the app's code names at this machine, where the box stand-in
# (stubs/box/standin/BoxStandIn.java) listens on ports 80 and 443: adds "127.0.0.1 <name>" to
# /etc/hosts for each name that has no such line yet. Needs write access to /etc/hosts.
set -e
for name in server.example portal.example service.example accounts.portal.example \
    accounts.service.example accounts.device-cloud.example www.updates.example \
    www.downloads.example downloads.example; do
  pattern=$(printf '%s' "$name" | sed 's/\./\\./g')
  if ! grep -Eq "^[[:space:]]*127\.0\.0\.1([[:space:]]+[^#[:space:]]+)*[[:space:]]+$pattern([[:space:]]|#|\$)" /etc/hosts; then
    echo "127.0.0.1 $name" >> /etc/hosts
  fi
done
