#!/usr/bin/env python3
"""Writes the generated part of src/main/AndroidManifest.xml (between the GENERATED markers): one entry for each
activity, service and broadcast receiver among the compiled classes (run after `mvn -B compile`). Entries that need
more than a name (the launcher, intent filters, providers) stay in the hand-written part of the manifest."""
import os, re, subprocess
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
cp = [p for p in open('target/cp.txt').read().strip().split(':') if not p.endswith('.aar')] + ['target/classes']
out = subprocess.run(['java', '-cp', ':'.join(cp), '.ci/Components.java', 'target/classes', 'com/vellator', 'com/sydevex', 'com/dravodor'],
                     capture_output=True, text=True, check=True).stdout.split('\n')
m = open('src/main/AndroidManifest.xml').read()
hand = set(re.findall(r'android:name="([^"]+)"', m.split('<!-- GENERATED -->')[0] + m.split('<!-- /GENERATED -->')[-1]))
tags = {'android.app.Activity': 'activity', 'android.app.Service': 'service', 'android.content.BroadcastReceiver': 'receiver'}
lines = []
for l in out:
    if not l.strip(): continue
    kind, name = l.split()
    if name in hand: continue
    lines.append(f'    <{tags[kind]} android:name="{name}" android:exported="false"/>')
m = re.sub(r'<!-- GENERATED -->.*<!-- /GENERATED -->', '<!-- GENERATED -->\n' + '\n'.join(lines) + '\n    <!-- /GENERATED -->', m, flags=re.S)
open('src/main/AndroidManifest.xml', 'w').write(m)
print(len(lines), 'generated entries')
