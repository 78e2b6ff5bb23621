#!/bin/bash
# Makes the stand-in server's https certificate (no key is committed): a key pair in
# target/server.jks whose subject-alternative names are the host names of stubs/hosts, and a
# trust store target/truststore.jks holding its certificate (surefire's argLine points the JVM
# at it). Both are PKCS12 files. Runs only when target/server.jks is missing.
set -e
T=target; PW=standin
[ -f $T/server.jks ] && exit 0
mkdir -p $T; rm -f $T/truststore.jks $T/server.crt
kt() { out=$(keytool "$@" 2>&1) || { echo "$out" >&2; exit 1; }; }
san=$(grep -v '^#' stubs/hosts | awk 'NF>=2{print "dns:"$2}' | sort -u | paste -sd, -)
kt -genkeypair -keystore $T/server.jks -storetype PKCS12 -storepass $PW -keypass $PW -alias server \
  -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in server" -ext "SAN=$san,ip:127.0.0.1" -noprompt
kt -exportcert -keystore $T/server.jks -storetype PKCS12 -storepass $PW -alias server -rfc -file $T/server.crt
kt -importcert -keystore $T/truststore.jks -storetype PKCS12 -storepass $PW -alias server -file $T/server.crt -noprompt
echo "stand-in server certificate: $T/server.jks, trust store: $T/truststore.jks"
