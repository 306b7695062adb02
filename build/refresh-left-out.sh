#!/bin/bash
# Recomputes build/left-out.txt: the first-commit files that do not compile together with the rest.
set -e
cd "$(dirname "$0")/.."
python3 build/prepare.py
python3 $(ls -d ../shared ../../shared 2>/dev/null | head -1)/tools/fixpoint.py --cp "$(cat target/main.classpath):target/aar/classes" \
  --fixed stubs --fixed target/generated/r --out build/left-out.txt 2>&1 | tail -1; test ${PIPESTATUS[0]} -eq 0
