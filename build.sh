#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests: ./build.sh [extra mvn arguments]
set -e
cd "$(dirname "$0")"
if [ ! -x /usr/bin/aapt ] || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-2*-jdk* | head -n1)
export JAVA_HOME
exec mvn -B test "$@"
