#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) for javac and Robolectric and builds the app's resources
# with Debian's aapt: R classes in target/generated-sources/r, the resource package in
# target/resources.ap_, and the test config Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/libres" "$t/generated-sources/r"

unpack_classes() { # aar dir
  local tmp; tmp=$(mktemp -d)
  unzip -q -o "$1" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  rm -rf "$tmp"
}

packages=()
resdirs=()
libs=$(ls "$t"/aars "$t"/test-aars)
if [ "$(cat "$t/libres/.done" 2>/dev/null)" != "$libs" ]; then
  for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unpack_classes "$aar" "$t/classes"
    d="$t/libres/$name"
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    [ -d "$d/res" ] || continue
    # aapt v1 reads neither <id name/> in values, repeated attrs in a styleable, nor @id/ before @+id/.
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
      's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g' {} +
    if [[ $name == constraintlayout-* ]]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
        s{(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)}{
          my ($o,$b,$c)=($1,$2,$3); my %s;
          $b =~ s{<attr\b([^>]*?)(/>|>.*?</attr>)}{
            my ($a,$r)=($1,$2); my ($n)=$a =~ /name="([^"]+)"/;
            if ($s{$n}++) { "" } else { $a =~ s/\s+format="[^"]*"// if $n =~ /^android:/; "<attr$a$r" } }gse;
          "$o$b$c" }gse' {} +
    fi
    find "$d/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  done
  for aar in "$t"/test-aars/*.aar; do unpack_classes "$aar" "$t/test-classes"; done
  echo "$libs" > "$t/libres/.done"
fi
for d in "$t"/libres/*/; do
  [ -d "$d/res" ] || continue
  resdirs+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
main="$base/src/main"
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$main/AndroidManifest.xml" -S "$main/res" "${resdirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=selderel.treephotocollageframe
PROPS
