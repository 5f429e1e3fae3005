#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes where
# javac and surefire see them, and runs aapt to make R.java files and the
# resources apk that Robolectric loads.
# Usage: android-prepare.sh <basedir> <build directory>
set -euo pipefail
base=$1
target=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

aars=$target/aar-files        # filled by dependency:copy-dependencies
unpacked=$target/aar
classes=$target/classes
gen=$target/generated-sources/aapt
# up to date? (inputs: app res, assets + manifest, the copied AARs, this script)
if [ -f "$target/resources.ap_" ] && [ -d "$gen" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" \
     "$base/src/main/AndroidManifest.xml" "$aars" "$0" -newer "$target/resources.ap_" -print -quit)" ]; then
  exit 0
fi
# unzip is much faster than one `jar xf` JVM per archive; jar is the fallback
extract() { if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
rm -rf "$unpacked" "$gen" "$target/resources.ap_"
mkdir -p "$unpacked" "$classes" "$gen"

res_args=()
libs=()          # "package dir" of each AAR that has an R.txt with symbols
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  mkdir -p "$dir"
  extract "$aar" "$dir"
  # classes.jar and libs/*.jar of the AAR -> target/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then extract "$jar" "$classes"; fi
  done
  # a library whose R.txt is non-empty has code that reads its own R class
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    libs+=("$pkg $dir")
  fi
  if [ -d "$dir/res" ]; then
    # AGP-written values that aapt (v1) rejects:
    #  <id name="x"/>                              -> <item type="id" name="x"/>
    #  <attr format="..." name="android:x"/> in a declare-styleable -> no format
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # declare every id of R.txt up front: aapt (v1) rejects forward references
    # such as app:checkedButton="@id/x" before android:id="@+id/x" in a layout
    if grep -q '^int id ' "$dir/R.txt" 2>/dev/null; then
      mkdir -p "$dir/res/values"
      { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
        sed -n 's#^int id \([A-Za-z0-9_]*\) .*#  <item type="id" name="\1"/>#p' "$dir/R.txt"
        echo '</resources>'; } > "$dir/res/values/aar-r-ids.xml"
    fi
    res_args+=(-S "$dir/res")
  fi
done
rm -rf "$classes/META-INF/MANIFEST.MF"

# one resource table for app + libraries; R.java for the app package and R.txt
# (all symbols with their final ids) for the library R classes below
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  -J "$gen" \
  --output-text-symbols "$target" \
  -F "$target/resources.ap_"

# R class of each library package: the symbols of its own R.txt, with the ids
# aapt gave them (like `aapt --extra-packages`, but much smaller: extra-packages
# writes every symbol into every package's R and made aapt + javac ~15 s slower)
for lib in "${libs[@]}"; do
  pkg=${lib%% *}; dir=${lib#* }
  out=$gen/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v) }
    FNR == NR { final[$2 " " $3] = v; next }
    {
      k = $2 " " $3
      # symbols of an older dependency version the library was built against, gone
      # in the version used here: skipped (the full --extra-packages R lacks them too)
      if (!(k in final)) next
      if (!($2 in seen)) { seen[$2] = 1; types[++n] = $2 }
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " final[k] ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) { print "  public static final class " types[i] " {"; printf "%s", body[types[i]]; print "  }" }
      print "}"
    }' "$target/R.txt" "$dir/R.txt" > "$out"
done
