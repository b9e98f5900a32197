#!/usr/bin/env bash
# Starts the example: Unity's part, under Robolectric. It reads one command a line from standard input,
# or from the file named as the first argument (see README.md).
set -e
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/example.cp >&2
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/example.cp)" \
    com.selsalio.haofansdk.example.ExampleMain "$@"
