#!/bin/bash
# Compiles target/sources.txt (written by build/prepare.py) into target/classes against the
# Maven class path and the AARs' classes. The empty -sourcepath keeps left-out files out.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/classes target/empty
javac -J-Xmx3g -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -implicit:none \
  -source 17 -target 17 -sourcepath target/empty -d target/classes \
  -cp "$(cat target/main.classpath):target/aar/classes" @target/sources.txt
