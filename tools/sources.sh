#!/bin/sh
# Copy src/main/java into the build's source folder, less the files that left-out.tsv lists
# (one "path<TAB>reason" a line, paths relative to src/main/java; # starts a comment).
# usage: sources.sh SRC_DIR LEFT_OUT_TSV OUT_DIR [STANDIN_DIR]
# STANDIN_DIR (stubs/android): stand-ins for SDKs that can't run here, compiled with the app.
set -eu
src=$1 list=$2 out=$3 standins=${4:-}
rm -rf "$out"
mkdir -p "$out"
cp -R "$src/." "$out/"
sed -e 's/#.*//' -e 's/\t.*//' -e 's/[[:space:]]*$//' "$list" | while IFS= read -r path; do
  [ -n "$path" ] || continue
  [ -f "$out/$path" ] || { echo "sources.sh: $path in $list is no file" >&2; exit 1; }
  rm "$out/$path"
done
if [ -n "$standins" ] && [ -d "$standins" ]; then cp -R "$standins/." "$out/"; fi
