#!/usr/bin/env bash
# Files for the stand-in web API (stubs/webapi/PlatformApiServer.kt) and for the JVMs that call it
# (run by pom.xml in process-test-resources; argument: the build directory):
#  1. stub-hosts: every host name the app calls -> 127.0.0.1 (-Djdk.net.hosts.file);
#  2. stub-server-key.p12: the server's key pair, self-signed, with those names in its SAN;
#  3. stub-server.p12: that certificate as a trusted entry (-Djavax.net.ssl.trustStore).
set -euo pipefail
T=$(cd "$1" && pwd)
HOSTS="go.urbanairship.com go.airship.com go.airship.eu apptimize.com apptimize.eu localhost"
printf '127.0.0.1 %s\n' $HOSTS > "$T/stub-hosts"
if [ ! -f "$T/stub-server-key.p12" ] || [ ! -f "$T/stub-server.p12" ]; then
  rm -f "$T/stub-server-key.p12" "$T/stub-server.p12" "$T/stub-server.crt"
  keytool -genkeypair -alias stub-server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=go.urbanairship.com" -ext "san=$(printf 'dns:%s,' $HOSTS)ip:127.0.0.1" \
    -storetype PKCS12 -keystore "$T/stub-server-key.p12" -storepass changeit -keypass changeit
  keytool -exportcert -rfc -alias stub-server -keystore "$T/stub-server-key.p12" -storepass changeit \
    -file "$T/stub-server.crt"
  keytool -importcert -noprompt -alias stub-server -file "$T/stub-server.crt" \
    -storetype PKCS12 -keystore "$T/stub-server.p12" -storepass changeit
fi
